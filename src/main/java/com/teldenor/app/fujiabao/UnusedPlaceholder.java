/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.teldenor.app.fujiabao;

public class UnusedPlaceholder {}
