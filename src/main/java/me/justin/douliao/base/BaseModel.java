/*
 * Empty Serializable base, letting subclasses travel in Intents and Bundles.
 */
package me.justin.douliao.base;

import java.io.Serializable;

public class BaseModel implements Serializable {


}
