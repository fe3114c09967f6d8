package com.pribetor.ec.utility;

/**
 * A class represents an application error.
 */
@SuppressWarnings("serial")
public class ECException extends Exception {
}
