package proto.settings;

/** Stand-in for the mobile ads SDK's internal ad size parcel for an app-open ad. */
public class bq {
    public static bq d() {
        return new bq();
    }
}
