package proto.settings;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the mobile ads SDK's internal ad request builder; d holds the test device ids. */
public class mt {
    public final Set<String> d = new HashSet<>();
}
