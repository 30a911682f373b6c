package proto.settings;

/** Stand-in for the mobile ads SDK's internal app-open orientation parcel. */
public class hq {
    public final int orientation;

    public hq(int orientation) {
        this.orientation = orientation;
    }
}
