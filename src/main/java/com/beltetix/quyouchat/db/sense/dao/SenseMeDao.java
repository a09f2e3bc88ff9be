package com.beltetix.quyouchat.db.sense.dao;

/** Other downloaded effect material (table SenseME). */
public interface SenseMeDao {
}
