/*
 * Pairs an express name with an express number, both stored unchanged.
 */
package com.welmerix.databean;

public class PostWLXQClass {
    public String ExpressName;
    public String ExpressNo;

    public PostWLXQClass(String expressName,String expressNo){
        this.ExpressName=expressName;
        this.ExpressNo=expressNo;
    }
}
