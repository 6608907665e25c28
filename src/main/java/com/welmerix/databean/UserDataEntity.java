/*
 * Payload for UserResultEntity: a list of users plus a list of authorization entries.
 */
package com.welmerix.databean;

import java.util.List;

public class UserDataEntity extends BaseEntity {
    public List<UserEntity> list;
    public List<AuthorizationEntity> authorization;
}
