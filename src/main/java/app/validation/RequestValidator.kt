/*
 * Rejects an ImageRequest whose target is set or whose RequestLifecycle.fromRequest result is
 * non-null, throwing IllegalArgumentException through require.
 */
package app.validation

import app.request.ImageRequest
import app.request.RequestLifecycle

object RequestValidator {
    @JvmStatic
    fun validateRequest(request: ImageRequest) {
        require(request.target == null) { "request.target must be null." }
        require(RequestLifecycle.fromRequest(request) == null) { "request.lifecycle must be null." }
    }
}
