/*
 * Unchecked exception wrapping the cause when an induced velocity solve fails.
 */
package main.exception;

public class InducedVelocityException extends RuntimeException {
  
  public InducedVelocityException(String message, Throwable cause) {
    super(message, cause);
  }
  
}
