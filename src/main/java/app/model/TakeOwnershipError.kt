/*
 * Maps numeric take-ownership error codes to string resource ids for the message shown for each
 * case.
 */
package app.model

import app.resources2.StringResources

/**
 * Each constant's code is distinct, running from 1 for NOT_FOUND up to 6 for UNKNOWN.
 */
enum class TakeOwnershipError (val code: Int, val messageId: Int){
    NOT_FOUND(1, StringResources.business_profile_not_found),
    ALREADY_REQUESTED(2, StringResources.take_ownership_request_already_requested),
    ALREADY_HAS_OWNER(3, StringResources.business_already_has_owner),
    USER_HAS_BUSINESS(4, StringResources.user_already_own_business),
    USER_NOT_FOUND(5, StringResources.user_not_found),
    UNKNOWN(6, StringResources.unknown_error2)
}
