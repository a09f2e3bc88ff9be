/*
 * Pairs an int id with the car_svg string through plain accessors.
 */
package com.beltetix.quyouchat.bean;

/**
 * 进场座驾
 */

public class CarInfo {
	private String car_svg;
	private int id;

	public String getCar_svg() {
		return car_svg;
	}

	public int getId() {
		return id;
	}

	public void setCar_svg(String car_svg) {
		this.car_svg = car_svg;
	}

	public void setId(int id) {
		this.id = id;
	}
}
