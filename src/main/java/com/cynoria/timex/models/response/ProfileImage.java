/*
 * An empty class with no fields, so Gson reads nothing into it.
 */
package com.cynoria.timex.models.response;

public class ProfileImage {
}
