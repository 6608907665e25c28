/*
 * Result header plus a UserDataEntity payload with the user and authorization lists.
 */
package com.welmerix.databean;

public class UserResultEntity extends ResultEntity {
    public UserDataEntity Data;

}
