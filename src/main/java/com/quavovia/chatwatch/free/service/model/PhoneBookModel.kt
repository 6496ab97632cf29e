package com.quavovia.chatwatch.free.service.model

import java.io.Serializable

class PhoneBookModel(var name: String, var phoneNumber: String) : Serializable
