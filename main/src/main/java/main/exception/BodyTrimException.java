/*
 * Unchecked exception for body trim failures, wrapping a message and cause.
 */
package main.exception;

public class BodyTrimException extends RuntimeException {

  public BodyTrimException(String message, Throwable cause) {
    super(message, cause);
  }
  
}
