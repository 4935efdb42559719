// Stand-in for Play Billing's QueryProductDetailsParams, its Product and their Builders.
package c.a.a.a;

import java.util.List;

public class q {
    public final List<b_2> productList;

    public q(List<b_2> productList) {
        this.productList = productList;
    }

    /** newBuilder() */
    public static a_2 a() {
        return new a_2();
    }

    /** QueryProductDetailsParams.Builder */
    public static class a_2 {
        public List<b_2> productList;

        /** build() */
        public q a() {
            return new q(productList);
        }

        /** setProductList(List<Product>) */
        public a_2 b(List<b_2> productList) {
            this.productList = productList;
            return this;
        }
    }

    /** QueryProductDetailsParams.Product */
    public static class b_2 {
        public final String productId;

        public b_2(String productId) {
            this.productId = productId;
        }

        /** newBuilder() */
        public static a_2 a() {
            return new a_2();
        }

        /** QueryProductDetailsParams.Product.Builder */
        public static class a_2 {
            public String productId;

            /** build() */
            public b_2 a() {
                return new b_2(productId);
            }

            /** setProductId(String) */
            public a_2 b(String productId) {
                this.productId = productId;
                return this;
            }

            /** setProductType(String) */
            public a_2 c(String productType) {
                return this;
            }
        }
    }
}
