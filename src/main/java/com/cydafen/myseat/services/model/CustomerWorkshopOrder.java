/*
 * Package-private class with no fields or methods, declared here in the model package.
 */
package com.cydafen.myseat.services.model;

class CustomerWorkshopOrder {

}
