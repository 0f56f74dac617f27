/*
 * Groups three nested classes that declare no fields or members.
 */
package com.garderio.maiduopi.newnet.model

class AreaModel {

    class Banner

    class TabModel

    class Goods

}
