/*
 * Declares no fields or methods and has no superclass other than Object.
 */
package com.mirivio.juno.vo.component;

public class LegalRepDirectVO {

}
