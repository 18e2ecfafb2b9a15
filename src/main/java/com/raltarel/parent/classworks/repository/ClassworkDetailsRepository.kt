/*
 * Loads one classwork's details through the shared service and turns any failure into an Exception
 * with the message "Invalid classwork id".
 */
package com.raltarel.parent.classworks.repository

import com.raltarel.parent.classworks.models.ClassworkDetails
import com.raltarel.parent.classworks.network.ClassWorksApiServices
import com.raltarel.parent.repository.Repository
import com.raltarel.parent.response.ApiResponse

class ClassworkDetailsRepository (
    private val classWorksApiServices: ClassWorksApiServices
) : Repository {

    /**
     * The id is non-null here, so the nullable path parameter always receives a value.
     */
    suspend fun getClassworkDetailsById(classworkId: Int) : ApiResponse.Success<ClassworkDetails>{
        return try {
            classWorksApiServices.getClassworkDetailsById(classworkId)
        } catch (e : Exception) {
            throw Exception("Invalid classwork id")
        }
    }
}
