/*
 * Carries an invite's group details, namely name, cover image, grade, member number, prestige and
 * clanId. The only constructor takes all six values, and each field can be changed afterwards
 * through its setter or public field.
 */
package com.meldatra.flower.http.model;

public class ImInviteMessageModel {
    public String name;
    public String cover;
    public int grade;
    public int number;
    /**
     * The only long field here; the other counts are ints.
     */
    public long prestige;
    public int clanId;

    /**
     * Requires every value up front, since no no-argument constructor exists.
     */
    public ImInviteMessageModel(String name, String cover, int grade, int number, long prestige, int clanId) {
        this.name = name;
        this.cover = cover;
        this.grade = grade;
        this.number = number;
        this.prestige = prestige;
        this.clanId = clanId;
    }

    public int getClanId() {
        return clanId;
    }

    public String getCover() {
        return cover;
    }

    public int getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public long getPrestige() {
        return prestige;
    }

    public void setClanId(int clanId) {
        this.clanId = clanId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPrestige(long prestige) {
        this.prestige = prestige;
    }
}
