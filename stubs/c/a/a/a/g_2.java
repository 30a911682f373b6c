package c.a.a.a;

/** Stand-in for the billing library's ConsumeResponseListener (the app's one has no body). */
public interface g_2 {
}
