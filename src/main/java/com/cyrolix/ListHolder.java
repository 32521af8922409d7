package com.cyrolix;

public class ListHolder<T> {
}
