/*
 * Plain holder of six strings. All start as empty strings, so a field that is never filled reads
 * as empty rather than null.
 */
package com.teldenor.app.fujiabao;

/**
 * The weather part of the main info: temperatures, icon address and the car-wash advice.
 */
class WeatherInfo {
    String maxTemp = "";
    String minTemp = "";
    String weatherPic = "";
    String brf = "";
    String status = "";
    String text = "";
}
