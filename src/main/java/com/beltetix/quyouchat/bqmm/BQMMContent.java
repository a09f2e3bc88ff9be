/*
 * Serializable holder for one sticker or GIF message: a type code, pixel height and width, an
 * image id, an animation flag, push text and a string field named contentArray. Each value is read
 * and written through plain getters and setters with no checks or defaults beyond Java's zero,
 * false and null.
 */
package com.beltetix.quyouchat.bqmm;

import java.io.Serializable;

public class BQMMContent implements Serializable {

  private int type;

  private int height;

  private int width;

  private String imageId;

  public String getContentArray() {
    return contentArray;
  }

  private String contentArray;

  private boolean isAnimated;

  private String pushContent;

  /**
   * Codes to compare against getType; setType stores any int unchecked, so nothing ties the field
   * to these two values.
   */
  public static final int MSG_TYPE_GIF = 2;
  public static final int MSG_TYPE_STICKER = 1;

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public String getImageId() {
    return imageId;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }



  public String getPushContent() {
    return pushContent;
  }

  public void setPushContent(String pushContent) {
    this.pushContent = pushContent;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public boolean isAnimated() {
    return isAnimated;
  }

  public void setAnimated(boolean isAnimated) {
    this.isAnimated = isAnimated;
  }

  public void setContentArray(String contentArray) {
    this.contentArray = contentArray;
  }
}
