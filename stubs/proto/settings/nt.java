package proto.settings;

import java.util.Set;

/** Stand-in for the mobile ads SDK's internal built ad request. */
public class nt {
    public final Set<String> testDeviceIds;

    public nt(mt builder) {
        testDeviceIds = builder.d;
    }
}
