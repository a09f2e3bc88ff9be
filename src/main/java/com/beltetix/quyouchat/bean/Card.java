/*
 * Single-method contract that lets an implementing type report whether it is empty.
 */
package com.beltetix.quyouchat.bean;

public interface Card {
	boolean isEmpty();
}
