// Stand-in for Play Billing's BillingFlowParams, its ProductDetailsParams and their Builders.
package c.a.a.a;

import java.util.List;

public class f_2 {
    /** newBuilder() */
    public static a_2 a() {
        return new a_2();
    }

    /** BillingFlowParams.Builder */
    public static class a_2 {
        /** build() */
        public f_2 a() {
            return new f_2();
        }

        /** setProductDetailsParamsList(List<ProductDetailsParams>) */
        public a_2 b(List<b_2> productDetailsParamsList) {
            return this;
        }
    }

    /** BillingFlowParams.ProductDetailsParams */
    public static class b_2 {
        /** newBuilder() */
        public static a_2 a() {
            return new a_2();
        }

        /** BillingFlowParams.ProductDetailsParams.Builder */
        public static class a_2 {
            /** build() */
            public b_2 a() {
                return new b_2();
            }

            /** setProductDetails(ProductDetails) */
            public a_2 b(l productDetails) {
                return this;
            }
        }
    }
}
