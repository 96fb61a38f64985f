/*
 * Unchecked exception for rotor speed failures, carrying a message and cause.
 */
package main.exception;

public class RotorSpeedException extends RuntimeException {
  
  public RotorSpeedException(String message, Throwable cause) {
    super(message, cause);
  }
  
}
