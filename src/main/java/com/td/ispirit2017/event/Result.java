/*
 * Pairs a boxed Integer code with a message string, both set only by the constructor.
 */
package com.td.ispirit2017.event;

public class Result {
    private Integer code;
    private String message;



    public Result(Integer code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

}
