/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.cynoria.timex.models.response;

public class ForgotPass {

}
