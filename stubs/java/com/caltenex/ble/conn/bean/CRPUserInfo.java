package com.caltenex.ble.conn.bean;

/**
 * Stand-in for the ring SDK's CRPUserInfo (the SDK is not published): the wearer's height (cm), weight (kg), age, gender and step length (cm).
 */
public class CRPUserInfo {
    private int height;
    private int weight;
    private int age;
    private int gender;
    private int stepsLength;

    public CRPUserInfo(int height, int weight, int age, int gender, int stepsLength) {
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.gender = gender;
        this.stepsLength = stepsLength;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getStepsLength() {
        return stepsLength;
    }

    public void setStepsLength(int stepsLength) {
        this.stepsLength = stepsLength;
    }

    @Override
    public String toString() {
        return "CRPUserInfo{" +
                "height=" + height +
                ", weight=" + weight +
                ", age=" + age +
                ", gender=" + gender +
                ", stepsLength=" + stepsLength +
                '}';
    }
}
