/*
 * Holds one bank card record as strings on the shared serializable base bean.
 */
package com.welmerix.databean;

public class BankCardEntity extends BaseEntity {

    /**ID = 0020852d-17bc-e611-9636-00e04c2239ff;
     Name = \U5efa\U603b
     */

    public String ID;
    public String BankAccount;
    public String Name;
    public String Payee;
    public String ImageUrl;

}
