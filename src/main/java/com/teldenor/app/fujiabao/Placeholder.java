/*
 * Declares an empty final class with no fields or methods.
 */
package com.teldenor.app.fujiabao;

public final class Placeholder {
}
