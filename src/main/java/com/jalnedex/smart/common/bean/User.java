/*
 * Plain holder for a user's account fields; Lombok @Data generates its accessors, equals and
 * toString.
 */
package com.jalnedex.smart.common.bean;

import lombok.Data;

@Data
public class User
{
    private String userId;

    private String token;

    private String nickName;

    private String phone;

    private String password;

    private String ouserId;
}
