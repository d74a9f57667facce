/*
 * Handles article pages under /article. The bare path redirects home, /show renders one article
 * with its seller, category label, pickup address and an empty bid object for logged-in users, and
 * /new shows and processes the creation form. Creation runs a fixed chain of checks, and each
 * failing check redirects back to /article/new with an erreur parameter. The last check asks the
 * postcode service for the towns of the postcode. Only a matching town lets the article, and then
 * its pickup address, be saved.
 */
package fr.eni.enchere.controllers;

import com.fasterxml.jackson.databind.JsonNode;

import fr.eni.enchere.bll.ArticleService;
import fr.eni.enchere.bll.CategorieService;
import fr.eni.enchere.bll.RetraitService;
import fr.eni.enchere.bll.UserService;
import fr.eni.enchere.bo.Article;
import fr.eni.enchere.bo.Categorie;
import fr.eni.enchere.bo.Enchere;
import fr.eni.enchere.bo.Retrait;
import fr.eni.enchere.bo.UserProfil;

import jakarta.servlet.http.HttpServletRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/article")
public class ArticleController {

	/**
	 * Base URL of the postcode service. The five digits are appended with no separator, so the
	 * configured value must end where the code belongs.
	 */
	@Value("${api.codes-postaux.url}")
	private String API_URL;
	@Autowired
	private final ArticleService articleService;
	private final UserService userService;
	private CategorieService categorieService;
	private RetraitService retraitService;

	public ArticleController(ArticleService articleService, UserService userService, CategorieService categorieService,
			RetraitService retraitService) {
		this.articleService = articleService;
		this.userService = userService;
		this.categorieService = categorieService;
		this.retraitService = retraitService;
	}

	/**
	 * Redirect to the home page
	 * 
	 * @param model The model to carry attributes to html page
	 * @return the redirection to the home page
	 */
	@GetMapping
	public String viewArticle(Model model) {
		return "redirect:/accueil";
	}

	/**
	 * Spring Security names an unauthenticated visitor anonymousUser, so only logged-in users see
	 * the detail page. Seller, category and pickup are fetched by the numbers the article holds,
	 * and an empty Enchere is bound under the name enchere, the name EnchereController reads.
	 */
	@GetMapping("/show")
	public String showArticle(@RequestParam int id, Model model) {

		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();

		if (!authentication.getName().equals("anonymousUser")) {
			Article article = this.articleService.findArticleById(id);
			UserProfil user = this.userService.utilisateurById(article.getUtilisateur());
			Categorie cate = this.categorieService.findCategorieById(article.getNumCategorie());
			Retrait retrait = this.retraitService.retraitByNumarticle(article.getId());

			model.addAttribute("article", article);
			model.addAttribute("username", user);
			model.addAttribute("cate", cate.getLibelle());
			model.addAttribute("retrait", retrait);
			model.addAttribute("enchere", new Enchere());
			return "article";
		}
		return "redirect:/accueil";
	}

	/**
	 * Renders the same view with only the article in the model and skips the anonymous check.
	 * Literal paths such as /show and /new win over this pattern, and a non-numeric id fails
	 * conversion before this method runs.
	 */
	@GetMapping("/{id}")
	public String testShowArticle(@PathVariable(name = "id") int id, Model model) {

		Article article = this.articleService.findArticleById(id);
		model.addAttribute("article", article);

		return "article";
	}

	/**
	 * New article form view
	 * 
	 * @param model The model with the attribute sending to the form
	 * @return The view form
	 */
	@GetMapping("/new")
	public String newArticleForm(HttpServletRequest request, Model model) {

		model.addAttribute("categories", this.categorieService.findAllCategories());
		model.addAttribute("article", new Article());
		model.addAttribute("retrait", new Retrait());
		model.addAttribute("requestURI", request.getRequestURI());

		// Récupérer les informations de l'utilisateur connecté
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		String username = authentication.getName();

		// Récupérer le profil utilisateur
		UserProfil userProfile = userService.utilisateurByName(username);

		// Ajouter le profil utilisateur au modèle
		model.addAttribute("user", userProfile);

		return "newArticle";
	}

	/**
	 * The first failing check wins, in this order: dates parse, name, description, photo, price,
	 * start day, end day, end versus start, street, postcode, town. Nothing is saved until every
	 * check passes.
	 */
	@PostMapping("/new")
	public String newArticle(
	        @ModelAttribute("article") Article article,
	        @RequestParam("rue") String rue,
	        @RequestParam("code_postal") String code_postal,
	        @RequestParam("ville") String ville,
	        @RequestParam("dateDebut") String dateDebut,
	        @RequestParam("dateFin") String dateFin,
	        RedirectAttributes redirectAttributes) {
		
		// Récupérer les informations de l'utilisateur connecté
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		String username = authentication.getName();
		UserProfil userProfile = userService.utilisateurByName(username);
		// The seller comes from the login and overwrites any posted value.
		article.setNoUtilisateur(userProfile.getId());

		Retrait retrait = new Retrait();
		
		retrait.setRue(rue);
		retrait.setCode_postale(code_postal);
		retrait.setVille(ville);

		// Both strings must parse as yyyy-MM-dd, and they are parsed again below as LocalDate for
		// the day comparisons.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dDateDebut = null;
		Date dDateFin = null;

		try {
			dDateDebut = format.parse(dateDebut);
			dDateFin = format.parse(dateFin);
		} catch (ParseException e) {
			redirectAttributes.addAttribute("erreur", "La date de début n'est pas valide.");
			redirectAttributes.addAttribute("erreur", "La date de fin n'est pas valide.");
			return "redirect:/article/new";
		}
		article.setDateDebutEnch(dDateDebut);
		article.setDateFinEnch(dDateFin);

		// Gestion des différents champs de l'article
		// Nom de l'article (pas de caractères spéciaux et 3 caractères minimum)
		String regex = "^[a-zA-Z0-9 ]*$";
		// At least three characters, all ASCII letters, digits or spaces, so a name containing é
		// fails the pattern.
		if (article.getNom().length() < 3) {
			redirectAttributes.addAttribute("erreur", "Le nom de l'article doit contenir au moin 3 caractères.");
			return "redirect:/article/new";
		}
		if (!Pattern.matches(regex, article.getNom())) {
			redirectAttributes.addAttribute("erreur",
					"Le nom de l'article ne doit pas contenir de caractère speciaux.");
			return "redirect:/article/new";
		}
		// Description de l'article (min 20 caractères)
		if (article.getDesc().length() < 20) {
			redirectAttributes.addAttribute("erreur",
					"La description de l'article doit contenir au moin 20 caractères.");
			return "redirect:/article/new";
		}
		// Photo de l'article (5 Mo maximum, nom en .jpg)
		if (article.getPhoto() != null && !article.getPhoto().isEmpty()) {
		    if (article.getPhoto().getSize() > (5 * 1024 * 1024)) { // 5 Mo
		        redirectAttributes.addAttribute("erreur", "La photo ne doit pas faire plus de 5 Mo.");
		        return "redirect:/article/new";
		    }
		    if (!article.getPhoto().getOriginalFilename().toLowerCase().endsWith(".jpg")) {
		        redirectAttributes.addAttribute("erreur", "L'image doit avoir une extension .jpg.");
		        return "redirect:/article/new";
		    }
		}
		// Prix de l'article (entre 0 et 2000000000 crédits)
		if (article.getPrixInitial() > 2000000000 || article.getPrixInitial() < 0) {
			redirectAttributes.addAttribute("erreur", "Le prix doit être compris entre 0 et 2 000 000 000 crédits.");
			return "redirect:/article/new";
		}

		// Date de début d'enchère < date du jour
		LocalDate dateDebutEnch = LocalDate.parse(dateDebut);
		LocalDate dateActuelle = LocalDate.now();
		if (dateDebutEnch.isBefore(dateActuelle)) {
			redirectAttributes.addAttribute("erreur",
					"La date de début d'enchère ne peux pas être infèrieur à la date du jour.");
			return "redirect:/article/new";
		}

		// Date de fin d'enchère >= date du jour + 1
		LocalDate dateFinEnch = LocalDate.parse(dateFin);
		LocalDate datePlusUnJour = LocalDate.now().plusDays(1);
		// The end must be tomorrow or later, so an auction that starts and ends today is refused.
		if (dateFinEnch.isBefore(datePlusUnJour)) {
			redirectAttributes.addAttribute("erreur",
					"La date de début d'enchère ne peux pas être infàrieur à la date du jour + 1.");
			return "redirect:/article/new";
		}
		// Equal days pass. A start two days ahead with an end one day ahead passes the check above
		// and fails here.
		if (dateFinEnch.isBefore(dateDebutEnch)) {
			redirectAttributes.addAttribute("erreur", "La date de fin d'enchère ne peux pas être infèrieur à la date de début.");
			return "redirect:/article/new";
		}

		// Retrait en Rue (alphanum)
		if (!Pattern.matches("^[a-zA-Z0-9 ]+$", retrait.getRue())) {
			redirectAttributes.addAttribute("erreur", "Le rue n'est pas valide.");
			return "redirect:/article/new";
		}
		if (retrait.getRue().isEmpty()) {
			redirectAttributes.addAttribute("erreur", "Entrer une rue.");
			return "redirect:/article/new";
		}

		// Retrait en Code Postal (5 chiffres)
		if (Pattern.matches("^\\d{5}$", retrait.getCode_postale())) {

			// Recuperer la ville a partir du code postal sur l'Api géographique française
			// ou retourner un message d'erreur
			RestTemplate restTemplate = new RestTemplate();
			// The handler reports no response as an error, so a 4xx or 5xx comes back as a
			// ResponseEntity instead of throwing and reaches the status check below.
			restTemplate.setErrorHandler(reponse -> false);
			List<String> villeCodePostal = new ArrayList<String>();
			String apiUrl = API_URL + retrait.getCode_postale();

			ResponseEntity<JsonNode> response = restTemplate.getForEntity(apiUrl, JsonNode.class);
			if (response.getStatusCode().is2xxSuccessful()) {
				JsonNode responseBody = response.getBody();
				if (responseBody.isArray()) {
					for (JsonNode node : responseBody) {
						String cityName = node.get("nomCommune").asText();
						villeCodePostal.add(cityName);
						System.out.println(cityName);
					}
					// The match is exact and case-sensitive: if the service returns Nantes and the
					// form says nantes, the user is sent back with "Essayer : Nantes".
					if (villeCodePostal.contains(retrait.getVille())) {
						// Enregister l'article et le retrait dans la base de données puis la réponse :

						retrait.setNumArticle(articleService.saveArticle(article));
						this.retraitService.setRetrait(retrait);
						return "redirect:/accueil";

					} else {
						String showCity = String.join(", ", villeCodePostal);
						redirectAttributes.addAttribute("erreur", "Essayer : " + showCity);
						return "redirect:/article/new";
					}
				} else {
					// affichage d'une erreur
					redirectAttributes.addAttribute("erreur", "Une erreur est survenue !");
					return "redirect:/article/new";
				}
			} else {
				redirectAttributes.addAttribute("erreur", "La ville n'est pas valide.");
				return "redirect:/article/new";
			}
		} else {
			redirectAttributes.addAttribute("erreur", "Le code postal n'est pas valide.");
			return "redirect:/article/new";
		}

	}

}
