package c.a.a.a;

/** Stand-in for the billing library's ConsumeParams: the purchase token. */
public class f_2 {
    public String a;
}
