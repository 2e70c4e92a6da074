/*
 * Declares no members of its own, so it behaves exactly as History.
 */
package com.eltevan.jsyx.api.vo;

public class TopicSubItem extends History {
}
