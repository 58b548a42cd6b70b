/*
 * Serializable holder of a single private int gift coin count.
 */
package me.justin.douliao.api.bean;

import java.io.Serializable;

/**
 * 奖励物品
 */


public class Award implements Serializable {

   private int giftCoin;
}
