/*
 * Package-private holder; score, fine and cnt are kept as text like every other field.
 */
package com.teldenor.app.fujiabao;

/**
 * The violation summary of the default car; every field starts as an empty string.
 */
class PeccancyInfo {
    String status = "";
    String score = "";
    String cnt = "";
    String fine = "";
    String carNo = "";
    String msg = "";
    String carId = "";
}
