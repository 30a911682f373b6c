package c.a.a.a;

/** Stand-in for the billing library's BillingResult: response code and debug message. */
public class e_2 {
    public int a;
    public String b;
}
