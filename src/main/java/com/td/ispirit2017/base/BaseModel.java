/*
 * Empty serializable base type; subclasses inherit Serializable through it.
 */
package com.td.ispirit2017.base;

import java.io.Serializable;

public class BaseModel implements Serializable{

}
