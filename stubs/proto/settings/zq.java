package proto.settings;

/** Stand-in for the mobile ads SDK's internal ad loader factory (br.a.c). */
public class zq {
}
