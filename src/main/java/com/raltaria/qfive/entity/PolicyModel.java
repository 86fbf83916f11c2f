/*
 * Policy response with a code and msg, and the policy text in obj.privContent. obj is null until
 * it is assigned.
 */
package com.raltaria.qfive.entity;

public class PolicyModel{



    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public static final int USEREXISTCODE = 1;
    public Obj obj;
    public String msg;
    public int code;

    public static class Obj {

        public String privContent;
    }
}
