/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.projects.jjzgja.event;

public class MyEvent {
}
