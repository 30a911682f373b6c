package proto.settings;

/** Stand-in for the mobile ads SDK's internal mediation adapter holder; it carries nothing. */
public class l50 {
}
