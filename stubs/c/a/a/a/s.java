package c.a.a.a;

/** Stand-in for the billing library's SKU query item: the product id. */
public class s {
    public final String a;

    public s(String productId) {
        this.a = productId;
    }
}
