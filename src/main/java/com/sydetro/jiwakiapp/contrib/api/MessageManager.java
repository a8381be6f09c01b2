/*
 * An empty class: it declares no fields or methods, so it carries no behavior.
 */
package com.sydetro.jiwakiapp.contrib.api;

public class MessageManager {
}
