package proto.settings;

/** Stand-in for the mobile ads SDK's internal client registry; c is the ad loader factory. */
public class br {
    public static final br a = new br();
    public final zq c = new zq();
}
