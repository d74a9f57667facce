/*
 * Renders the home page with the category list and the articles that match the search form. GET
 * and POST both end in viewAccueil, which turns the request parameters and the logged-in user into
 * a SearchArticleCritere and passes it to ArticleService.searchArticle.
 */
package fr.eni.enchere.controllers;

import fr.eni.enchere.bll.ArticleService;
import fr.eni.enchere.bll.CategorieService;
import fr.eni.enchere.bll.UserService;
import fr.eni.enchere.bo.SearchArticleCritere;

import jakarta.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.annotation.AuthenticationPrincipal;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class AccueilController {

	private static final Logger logger = LoggerFactory.getLogger(AccueilController.class);

	private ArticleService articleService;
	private CategorieService categorieService;
	private UserService userService;

	public AccueilController(ArticleService articleService, CategorieService categorieService, UserService userService) {
		this.categorieService = categorieService;
		this.articleService = articleService;
		this.userService = userService;
	}

	/**
	 * Every parameter is optional, so a bare visit to / yields a criteria object whose title,
	 * category and option arrays are all null.
	 */
	@GetMapping(value = {"/", "/accueil"})
	public String viewAccueil(HttpServletRequest request,
			@AuthenticationPrincipal UserDetails userDetails,
			@RequestParam(required = false) String searchTitle,
			@RequestParam(required = false) Integer searchCategory,
			Model model,
			@RequestParam(value = "venteOption",required = false) String[] venteOptions,
			@RequestParam(value = "achatOption", required = false) String[] achatOptions
			) {		
		model.addAttribute("categories", this.categorieService.findAllCategories());  
		// Passes the request path, / or /accueil, to the template as requestURI.
		model.addAttribute("requestURI", request.getRequestURI());
		
		SearchArticleCritere critere = new SearchArticleCritere();
		critere.setNoCategorie(searchCategory);
		critere.setTitle(searchTitle);
		
		// Only an authenticated visitor gets a seller number: the profile is found by login name
		// and its id is stored. For anonymous visitors noVendeur stays null.
		if (userDetails != null) {
			critere.setNoVendeur(this.userService.utilisateurByName(userDetails.getUsername()).getId());
		}	
		critere.setVenteOptions(venteOptions);
		critere.setAchatOptions(achatOptions);
		
		model.addAttribute("articles", this.articleService.searchArticle(critere));
		return "accueil";
	}


	/**
	 * The form post requires searchTitle, so Spring rejects a post without it before this method
	 * runs. Delegating to viewAccueil keeps a single rendering path for GET and POST.
	 */
	@PostMapping("/accueil")
	public String handleSearch(HttpServletRequest request,
			@AuthenticationPrincipal UserDetails userDetails,
			@RequestParam("searchTitle") String searchTitle,
			@RequestParam(value = "searchCategory", required = false) Integer searchCategory,
			Model model, 
			@RequestParam(value = "venteOption", required = false) String[] venteOptions,
			@RequestParam(value = "achatOption", required = false) String[] achatOptions
			) {

		return viewAccueil(request, userDetails, searchTitle, searchCategory, model, venteOptions, achatOptions);
	}



}
