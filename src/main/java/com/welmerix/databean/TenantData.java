package com.welmerix.databean;

import java.io.Serializable;

/**
 * Tenant lookup. The sample shows success and error, but the fields read are errorMessage and
 * status.
 */
public class TenantData implements Serializable {
    /**
     * result : {"item":{"tenancyName":"tenant1","h5Url":"","hostUrl":"http://www.tenant.example"},"success":true,"error":null}
     * targetUrl : null
     * success : true
     * error : null
     * unAuthorizedRequest : false
     * __ajax : true
     */

    public TenantResult result;


    /**
     * status stays false and errorMessage stays empty when the reply omits them.
     */
    public class TenantResult {
        /**
         * item : {"tenancyName":"tenant1","h5Url":"","hostUrl":"http://www.tenant.example"}
         * success : true
         * error : null
         */

        public Tenancy item;
        public String errorMessage="";
        public boolean status;



        /**
         * h5Url may be an empty string, so check it before use.
         */
        public class Tenancy {
            /**
             * tenancyName : tenant1
             * h5Url :
             * hostUrl : http://www.tenant.example
             */

            public String tenancyName;
            public String h5Url;
            public String hostUrl;

        }
    }
}
