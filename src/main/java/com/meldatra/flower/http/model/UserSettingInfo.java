/*
 * Holds limits and switches: accost, like, read and free-match counts in a base, VIP and gold-VIP
 * form, card and ticket counts, red envelope bounds, random video and voice chat toggles with
 * prices, certification statuses and feature flags. Every value lives in a public field, and
 * getters and setters only read or assign it, with no validation and no derived values. For
 * several tiered counts the accessor names use Vip0 and Vip1 suffixes while the fields use ForVip
 * and ForGoldVip, so one field can be reached under two naming schemes.
 */
package com.meldatra.flower.http.model;

public class UserSettingInfo {
    /**
     * accostExpireSeconds and createFamilyLimit are the two long fields; every other counter and
     * price is int, capped at 2147483647.
     */
    public long accostExpireSeconds;
    public int accostManNum;
    public int accostManNumForVip;
    public int accostManNumForGoldVip;
    public int accostNum;
    public int accostNumForVip;
    public int accostNumForGoldVip;
    public int audioCardsNum;
    /**
     * Read through getVideoCardsNum but written through setCardsNum; both names reach this one
     * field, unlike audioCardsNum, whose accessors match its name.
     */
    public int cardsNum;
    public int chatTicketsNum;
    public long createFamilyLimit;
    /**
     * Stored as given; the class never derives it from createFamilyLimit.
     */
    public boolean enoughFamilyLimit;
    /**
     * The tiered like counts are read and written only through the Vip0 and Vip1 accessors, e.g.
     * setLikeNumVip1(5) makes likeNumForGoldVip 5.
     */
    public int likeNum;
    public int likeNumForVip;
    public int likeNumForGoldVip;
    /**
     * The VIP and gold-VIP match counts each have two getters: getRandomIMChatFreeMatchNumForVip
     * and getRandomIMChatFreeMatchNumVip0 both return randomIMChatFreeMatchNumForVip, and only the
     * Vip0 or Vip1 setter writes these fields.
     */
    public int randomIMChatFreeMatchNum;
    public int randomIMChatFreeMatchNumForVip;
    public int randomIMChatFreeMatchNumForGoldVip;
    public int randomIMChatFreeNum;
    /**
     * The three video booleans and three voice booleans are independent; no accessor checks one
     * against another, so each must be set on its own.
     */
    public boolean randomVideoChat;
    public boolean randomVideoChatAcceptCommon;
    public boolean randomVideoChatAcceptVip;
    public boolean randomVoiceChat;
    public boolean randomVoiceChatAcceptCommon;
    public boolean randomVoiceChatAcceptVip;
    /**
     * Tiered forms use Vip0 and Vip1 accessors, e.g. setReadPrivateContentNumVip0 writes
     * readPrivateContentNumForVip.
     */
    public int readPrivateContentNum;
    public int readPrivateContentNumForVip;
    public int readPrivateContentNumForGoldVip;
    /**
     * Least and most bounds pair up by diamonds, number and pollen; each is stored independently,
     * with no ordering check between the two values of a pair.
     */
    public int redEnvelopeLeastDiamonds;
    public int redEnvelopeLeastNumber;
    public int redEnvelopeLeastPollen;
    public int redEnvelopeMostDiamonds;
    public int redEnvelopeMostNumber;
    public int redEnvelopeMostPollen;
    /**
     * Prices are plain int values with no unit conversion or bounds in this class.
     */
    public int randomVideoChatCommonPrice;
    public int randomVideoChatVipPrice;
    public int randomVoiceChatCommonPrice;
    public int randomVoiceChatVipPrice;
    /**
     * Both status codes are stored as raw ints that default to 0; the class gives no names for
     * their values.
     */
    public int gooddessCertificationStatus;
    public int liveCertificationStatus;
    public boolean randomIMChat;
    /**
     * Read through isLuckDrawOpen and isLuckGiftSwitch; both start false on a new instance.
     */
    public boolean luckDrawOpen;
    public boolean luckGiftSwitch;

    public long getAccostExpireSeconds() {
        return accostExpireSeconds;
    }

    public int getAccostManNum() {
        return accostManNum;
    }

    //Vip0
    public int getAccostManNumForVip() {
        return accostManNumForVip;
    }

    //Vip1
    public int getAccostManNumForGoldVip() {
        return accostManNumForGoldVip;
    }

    public int getAccostNum() {
        return accostNum;
    }

    //Vip0
    public int getAccostNumForVip() {
        return accostNumForVip;
    }

    //Vip1
    public int getAccostNumForGoldVip() {
        return accostNumForGoldVip;
    }

    public int getAudioCardsNum() {
        return audioCardsNum;
    }

    public int getChatTicketsNum() {
        return chatTicketsNum;
    }

    public long getCreateFamilyLimit() {
        return createFamilyLimit;
    }

    public int getGooddessCertificationStatus() {
        return gooddessCertificationStatus;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLikeNumVip0(){
        return likeNumForVip;
    }

    public int getLikeNumVip1(){
        return likeNumForGoldVip;
    }

    public int getLiveCertificationStatus() {
        return liveCertificationStatus;
    }

    public int getRandomIMChatFreeMatchNum() {
        return randomIMChatFreeMatchNum;
    }
    public int getRandomIMChatFreeMatchNumForVip() {
        return randomIMChatFreeMatchNumForVip;
    }
    public int getRandomIMChatFreeMatchNumForGoldVip() {
        return randomIMChatFreeMatchNumForGoldVip;
    }

    /**
     * Reads the same field as getRandomIMChatFreeMatchNumForVip, so the two always return the same
     * number.
     */
    public int getRandomIMChatFreeMatchNumVip0(){
        return randomIMChatFreeMatchNumForVip;
    }

    /**
     * Reads the same field as getRandomIMChatFreeMatchNumForGoldVip.
     */
    public int getRandomIMChatFreeMatchNumVip1(){
        return randomIMChatFreeMatchNumForGoldVip;
    }

    public int getRandomIMChatFreeNum() {
        return randomIMChatFreeNum;
    }

    public int getRandomVideoChatCommonPrice() {
        return randomVideoChatCommonPrice;
    }

    public int getRandomVideoChatVipPrice() {
        return randomVideoChatVipPrice;
    }

    public int getRandomVoiceChatCommonPrice() {
        return randomVoiceChatCommonPrice;
    }

    public int getRandomVoiceChatVipPrice() {
        return randomVoiceChatVipPrice;
    }

    public boolean isEnoughFamilyLimit() {
        return enoughFamilyLimit;
    }

    public boolean isRandomIMChat() {
        return randomIMChat;
    }

    public boolean isRandomVideoChat() {
        return randomVideoChat;
    }

    public boolean isRandomVideoChatAcceptCommon() {
        return randomVideoChatAcceptCommon;
    }

    public boolean isRandomVideoChatAcceptVip() {
        return randomVideoChatAcceptVip;
    }

    public boolean isRandomVoiceChat() {
        return randomVoiceChat;
    }

    public boolean isRandomVoiceChatAcceptCommon() {
        return randomVoiceChatAcceptCommon;
    }

    public boolean isRandomVoiceChatAcceptVip() {
        return randomVoiceChatAcceptVip;
    }

    public void setRandomIMChat(boolean randomIMChat) {
        this.randomIMChat = randomIMChat;
    }

    public int getReadPrivateContentNum() {
        return readPrivateContentNum;
    }

    public int getReadPrivateContentNumVip0(){
        return readPrivateContentNumForVip;
    }

    public int getReadPrivateContentNumVip1(){
        return readPrivateContentNumForGoldVip;
    }

    public int getRedEnvelopeLeastDiamonds() {
        return redEnvelopeLeastDiamonds;
    }

    public int getRedEnvelopeLeastNumber() {
        return redEnvelopeLeastNumber;
    }

    public int getRedEnvelopeLeastPollen() {
        return redEnvelopeLeastPollen;
    }

    public int getRedEnvelopeMostDiamonds() {
        return redEnvelopeMostDiamonds;
    }

    public int getRedEnvelopeMostNumber() {
        return redEnvelopeMostNumber;
    }

    public int getRedEnvelopeMostPollen() {
        return redEnvelopeMostPollen;
    }

    public int getVideoCardsNum() {
        return cardsNum;
    }

    public boolean isLuckDrawOpen() {
        return luckDrawOpen;
    }

    public boolean isLuckGiftSwitch() {
        return luckGiftSwitch;
    }

    /**
     * Stored as a raw long; nothing here converts it or checks that it is positive.
     */
    public void setAccostExpireSeconds(long accostExpireSeconds) {
        this.accostExpireSeconds = accostExpireSeconds;
    }

    public void setAccostManNum(int accostManNum) {
        this.accostManNum = accostManNum;
    }

    public void setAccostManNumForVip(int accostManNumForVip) {
        this.accostManNumForVip = accostManNumForVip;
    }

    public void setAccostManNumForGoldVip(int accostManNumForGoldVip) {
        this.accostManNumForGoldVip = accostManNumForGoldVip;
    }

    public void setAccostNum(int accostNum) {
        this.accostNum = accostNum;
    }

    public void setAccostNumForVip(int accostNumForVip) {
        this.accostNumForVip = accostNumForVip;
    }

    public void setAccostNumForGoldVip(int accostNumForGoldVip) {
        this.accostNumForGoldVip = accostNumForGoldVip;
    }

    public void setAudioCardsNum(int audioCardsNum) {
        this.audioCardsNum = audioCardsNum;
    }

    /**
     * Writes the field that getVideoCardsNum returns, e.g. setCardsNum(3) followed by
     * getVideoCardsNum() yields 3.
     */
    public void setCardsNum(int cardsNum) {
        this.cardsNum = cardsNum;
    }

    public void setChatTicketsNum(int chatTicketsNum) {
        this.chatTicketsNum = chatTicketsNum;
    }

    public void setCreateFamilyLimit(long createFamilyLimit) {
        this.createFamilyLimit = createFamilyLimit;
    }

    public void setEnoughFamilyLimit(boolean enoughFamilyLimit) {
        this.enoughFamilyLimit = enoughFamilyLimit;
    }

    public void setGooddessCertificationStatus(int gooddessCertificationStatus) {
        this.gooddessCertificationStatus = gooddessCertificationStatus;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Round trip: setLikeNumVip0(4) followed by getLikeNumVip0() returns 4, since both touch
     * likeNumForVip.
     */
    public void setLikeNumVip0(int likeNumForVip) {
        this.likeNumForVip = likeNumForVip;
    }

    public void setLikeNumVip1(int likeNumForGoldVip) {
        this.likeNumForGoldVip = likeNumForGoldVip;
    }

    public void setLiveCertificationStatus(int liveCertificationStatus) {
        this.liveCertificationStatus = liveCertificationStatus;
    }

    public void setRandomIMChatFreeMatchNum(int randomIMChatFreeMatchNum) {
        this.randomIMChatFreeMatchNum = randomIMChatFreeMatchNum;
    }

    /**
     * Only setter for randomIMChatFreeMatchNumForVip; the value it writes is then visible through
     * both the ForVip and the Vip0 getters.
     */
    public void setRandomIMChatFreeMatchNumVip0(int randomIMChatFreeMatchNumForVip){
        this.randomIMChatFreeMatchNumForVip = randomIMChatFreeMatchNumForVip;
    }

    public void setRandomIMChatFreeMatchNumVip1(int randomIMChatFreeMatchNumForGoldVip){
        this.randomIMChatFreeMatchNumForGoldVip = randomIMChatFreeMatchNumForGoldVip;
    }

    public void setRandomIMChatFreeNum(int randomIMChatFreeNum) {
        this.randomIMChatFreeNum = randomIMChatFreeNum;
    }

    public void setRandomVideoChat(boolean randomVideoChat) {
        this.randomVideoChat = randomVideoChat;
    }

    public void setRandomVideoChatAcceptCommon(boolean randomVideoChatAcceptCommon) {
        this.randomVideoChatAcceptCommon = randomVideoChatAcceptCommon;
    }

    public void setRandomVideoChatAcceptVip(boolean randomVideoChatAcceptVip) {
        this.randomVideoChatAcceptVip = randomVideoChatAcceptVip;
    }

    /**
     * Price setters accept any int, zero and negatives included; nothing here bounds them.
     */
    public void setRandomVideoChatCommonPrice(int randomVideoChatCommonPrice) {
        this.randomVideoChatCommonPrice = randomVideoChatCommonPrice;
    }

    public void setRandomVideoChatVipPrice(int randomVideoChatVipPrice) {
        this.randomVideoChatVipPrice = randomVideoChatVipPrice;
    }

    public void setRandomVoiceChat(boolean randomVoiceChat) {
        this.randomVoiceChat = randomVoiceChat;
    }

    public void setRandomVoiceChatAcceptCommon(boolean randomVoiceChatAcceptCommon) {
        this.randomVoiceChatAcceptCommon = randomVoiceChatAcceptCommon;
    }

    public void setRandomVoiceChatAcceptVip(boolean randomVoiceChatAcceptVip) {
        this.randomVoiceChatAcceptVip = randomVoiceChatAcceptVip;
    }

    public void setRandomVoiceChatCommonPrice(int randomVoiceChatCommonPrice) {
        this.randomVoiceChatCommonPrice = randomVoiceChatCommonPrice;
    }

    public void setRandomVoiceChatVipPrice(int randomVoiceChatVipPrice) {
        this.randomVoiceChatVipPrice = randomVoiceChatVipPrice;
    }

    public void setReadPrivateContentNum(int readPrivateContentNum) {
        this.readPrivateContentNum = readPrivateContentNum;
    }

    /**
     * Writes readPrivateContentNumForVip, which getReadPrivateContentNumVip0 reads back.
     */
    public void setReadPrivateContentNumVip0(int readPrivateContentNumForVip){
        this.readPrivateContentNumForVip = readPrivateContentNumForVip;
    }

    public void setReadPrivateContentNumVip1(int readPrivateContentNumForGoldVip){
        this.readPrivateContentNumForGoldVip = readPrivateContentNumForGoldVip;
    }
}
