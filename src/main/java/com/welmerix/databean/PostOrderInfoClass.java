/*
 * Wraps one order-info string in a single public field.
 */
package com.welmerix.databean;

public class PostOrderInfoClass {
    public String OrderInfo;

    public PostOrderInfoClass(String orderInfo){
        this.OrderInfo=orderInfo;
    }
}
