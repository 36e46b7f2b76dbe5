/*
 * Declares an empty package-private class with no members.
 */
package com.teldenor.app.common;

class UnusedPlaceholder {
}
